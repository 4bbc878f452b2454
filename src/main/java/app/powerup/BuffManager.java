/*
 * Keeps a shared static list of Buff objects and ticks all of them once per manager tick.
 */
package app.powerup;

import java.util.Vector;

public class BuffManager{

	public static Vector buffs;
	// Each new manager resets the shared registry.
	public BuffManager(){
		buffs=new Vector();
	}

	/**
	 * A BuffManager must be constructed first, or buffs is null here.
	 */
	public static Buff create(){
		Buff buff=new Buff();
		register(buff);
		return buff;
	}

	public static void register(Buff b){
		buffs.addElement(b);
	}

	public Buff get(int i){
		return (Buff)buffs.elementAt(i);
	}

	public void tick(){
		if(buffs==null){
			return;
		}
		for(int i=0;i<buffs.size();i++){
			get(i).tick();
			if(get(i).expired){
				// Decrementing i after removal stops the shifted next element from being skipped.
				buffs.removeElementAt(i--);
			}
		}
	}
}
