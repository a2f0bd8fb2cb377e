/*
 * Builds a colour gradient and maps field magnitudes onto it on a decibel scale. The constructor
 * sets seven anchor colours, then interpolates N shades from each anchor toward the next, filling
 * Colors[0..59] and counting them in NoOfColors. getColor converts a value to dB relative to 1e-6,
 * spreads plus or minus 40 dB across those entries and clamps the index to the filled range.
 */
package com.fennonix.techconsulting.emisimulation;

import android.util.Log;

class Palette {
	final int N=10;
	int NoOfColors=0;
	double stepSize;
	int baseIndex,step;
	protected tTriple BaseCol[] = new tTriple[7];
	/**
	 * The array has 70 slots, but the constructor fills only indices 0 to 59.
	 */
	public tTriple Colors[] = new tTriple[70];
	
	
	 
	Palette()
	{
        Log.i("Palette", "Init of Palette");
		
	    try
        {
            this.baseIndex=0;
        	BaseCol[this.baseIndex]=new tTriple( 0.0,1.0,0.0 );
        	this.baseIndex++;   	
          	BaseCol[this.baseIndex]=new tTriple( 0.2,1.0,0.5 );
        	this.baseIndex++;   
        	
           	BaseCol[this.baseIndex]=new tTriple( 0.0,0.0,1.0 );
        	this.baseIndex++;   
        	
           	BaseCol[this.baseIndex]=new tTriple( 1.0,1.0,1.0 );
        	this.baseIndex++;   
        	
           	BaseCol[this.baseIndex]=new tTriple( 1.0,1.0,0.0 );
        	this.baseIndex++;   
        	
           	BaseCol[this.baseIndex]=new tTriple( 1.0,0.5,0.0 );
        	this.baseIndex++;   
            
        	BaseCol[this.baseIndex]=new tTriple( 1.0,0.0,0.0 );
        	this.baseIndex++;   

        }
        catch (Exception e)
        {
            Log.e("Palette", "Error in Init Base!", e);
            return;
        }



        // With N=10 the step is 1/11, so the last shade of a segment (step 9) lies 9/11 of the way
        // toward the next anchor.
        stepSize = 1.0/(N+1);

        try
        {
            // The loop stops at 6 because each segment also reads BaseCol[baseIndex+1], and the
            // last index of that array is 6.
            for(this.baseIndex=0;this.baseIndex<6;this.baseIndex++)
            {
                for(this.step=0;this.step<N;this.step++)
                {
                    NoOfColors++;
                    // For example, segment 0 at step 5 gives r = 0.2*5/11 ≈ 0.091, g = 1.0 and b =
                    // 0.5*5/11 ≈ 0.227.
                    Colors[this.baseIndex*N+this.step]=new tTriple(
                            BaseCol[this.baseIndex].r+(BaseCol[this.baseIndex+1].r-BaseCol[this.baseIndex].r)*stepSize*this.step,
                            BaseCol[this.baseIndex].g+(BaseCol[this.baseIndex+1].g-BaseCol[this.baseIndex].g)*stepSize*this.step,
                            BaseCol[this.baseIndex].b+(BaseCol[this.baseIndex+1].b-BaseCol[this.baseIndex].b)*stepSize*this.step

                    );
                }
            }
            Log.i("Palette", "Init of Palette ready.");

        }
        catch (Exception e)
        {
            Log.e("Palette", "Error in Init Colors!", e);
        }
	} 


    public tTriple getColor( double value )
    {
        double helpValue=20.0 * Math.log10(Math.abs(value) / 1e-6); // 1 µV/m -120dB
        int LogFactor;
        // With 60 colours this works out to 30 + dB*0.75. A value of 1e-6 gives index 30, 1e-4
        // (+40 dB) gives 60 and is clamped to 59, and 1e-8 (-40 dB) gives 0.
        LogFactor= (int)(NoOfColors*1.0/2.0 + helpValue/40.0*NoOfColors/2.0);
        // A zero value makes the dB result negative infinity, whose int cast is Integer.MIN_VALUE,
        // so it is caught here and becomes index 0.
        if(LogFactor<0)
        {
            LogFactor=0;
        }
        if(LogFactor>=NoOfColors)
        {
            LogFactor=NoOfColors-1;
        }
        return new tTriple( Colors[LogFactor] );
    }
}
