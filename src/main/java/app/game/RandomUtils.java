package app.game;

import java.util.Random;

public class RandomUtils
{
	private static final Random RANDOM = new Random();

	public static final int randomInt(int bound)
	{
		// Masking clears the sign bit, so the remainder lies in [0, bound). bound must be positive.
		return (RANDOM.nextInt() & Integer.MAX_VALUE) % bound;
	}

	// Draws from [0, bound) until the value is not below min; returns 0 when min <= 0
	public static final int randomIntBelow(int bound, int min)
	{
		int value = 0;
		while (value < min)
		{
			value = (RANDOM.nextInt(bound) & Integer.MAX_VALUE) % bound;
		}
		return value;
	}
}
