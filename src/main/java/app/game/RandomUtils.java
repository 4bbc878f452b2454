package app.game;

import java.util.Random;

public class RandomUtils
{
	private static final Random RANDOM = new Random();

	public static final int randomInt(int i)
	{
		// Masking clears the sign bit, so the remainder lies in [0, i). i must be positive.
		return (int)((RANDOM.nextInt() & Integer.MAX_VALUE) % i);
	}

	// Draws from [0, i) until the value is not below j; returns 0 when j <= 0
	public static final int randomIntBelow(int i, int j)
	{
		int k = 0;
		while (k < j)
		{
			k = (int)((RANDOM.nextInt(i) & Integer.MAX_VALUE) % i);
		}
		return k;
	}
}
