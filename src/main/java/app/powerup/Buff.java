/*
 * Times one effect by counting ticks from start until its duration is reached, then marks it idle
 * again.
 */
package app.powerup;

public class Buff {
    public boolean active;
    public boolean idle=true;
    public boolean expired;
    public long elapsed;
    public long duration;

    public Buff(){
    }

    // Duration is counted in ticks.
    public void start(float timeModifier){
        active=true;
        // A timeModifier of 1.0 gives 50 ticks. A timeModifier below 0.02 truncates to 0, and tick
        // then never ends the effect.
        this.duration=(long)(10*timeModifier*5);
        elapsed=0;
        idle=false;
    }

    public boolean isIdle(){
        return idle;
    }

    public void tick(){
        if(active){
            elapsed+=1;
            if(duration!=0&&elapsed==duration){
                active=false;
                idle=true;
            }
        }
    }
}
