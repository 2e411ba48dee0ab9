/*
 * Steps one named value from a start toward an end by a fixed step, so a caller can sweep that
 * value over a range. The constructor puts the current value at the start. doIncrement moves it
 * forward one step at a time and raises the finished flag instead of passing the end.
 * setCurrentValue jumps to any value and works the flag out again. A zero step marks the element
 * finished from the start.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLVariationElement;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;

public class SiBMLVariationElement implements ISiBMLVariationElement {

    private double startValue;
    private double endValue;
    private double stepValue;
    private double currentValue;
    private ISiBMLname SiBMLname;
    private boolean isFinished = false;

    @Override
    public void setCurrentValue(double c) {
        // The flag is cleared before the checks, so jumping back inside the range lets stepping
        // resume.
        isFinished = false;
        currentValue = c;
        if (getStepValue() == 0) {
            isFinished = true;
        }
        // Only the upper bound is checked, so a value equal to the end still counts as not
        // finished.
        if (currentValue > endValue) {
            isFinished = true;
        }
    }

    public SiBMLVariationElement(double startValue, double endValue,
            double stepValue, ISiBMLname name) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.stepValue = stepValue;
        this.currentValue = startValue;
        this.SiBMLname = name;
        if (getStepValue() == 0) {
            isFinished = true;
        }
    }

    @Override
    public boolean isFinished() {
        return isFinished;
    }

    @Override
    public double doIncrement() {
        // The candidate is computed first so that an overshoot leaves the current value untouched.
        double tmp = this.currentValue + this.stepValue;
        if (getStepValue() == 0) {
            isFinished = true;
        }
        // Example: current 0.8, step 0.4, end 1.0 gives 1.2 > 1.0, so the element is finished and
        // 0.8 is returned again. Callers must check isFinished to tell a real step from the end.
        if (tmp > this.endValue) {
            isFinished = true;
        } else {
            this.currentValue = tmp;
        }
        return this.currentValue;
    }

    @Override
    public double getStartValue() {
        return startValue;
    }

    @Override
    public double getEndValue() {
        return endValue;
    }

    @Override
    public double getStepValue() {
        return stepValue;
    }

    @Override
    public double getCurrentValue() {
        return this.currentValue;
    }

    @Override
    public ISiBMLname getSiBMLname() {
        return SiBMLname;
    }
}
