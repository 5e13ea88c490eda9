// Stand-in for the Micro ATM SDK's bounce interpolator (outside code, not served): a damped oscillation
// that settles at 1, its swing set by amplitude and its speed by frequency.
package org.briradex.microatm.other;

import android.view.animation.Interpolator;

public class MyInterpolator implements Interpolator {

    private final double amplitude, frequency;

    public MyInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
