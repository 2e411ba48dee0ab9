/*
 * Declares a numeric sweep bound to a name: start, end and step values, a settable current value,
 * and isFinished with doIncrement to advance it.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBMLVariationElement
{

    double getStartValue();

    double getEndValue();

    double getStepValue();

    double getCurrentValue();

    ISiBMLname getSiBMLname();

    void setCurrentValue(double value);

    boolean isFinished();

    double doIncrement();
}
