package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Элемент варьируемого параметра, несет текущее значение, переход к следующему, имя параметра
 */
public interface ISiBMLVariationElement {

    /**
     * Start, end and step are fixed when the fabric's makeSiBMLvariationElement creates the
     * element; only the current value has a setter.
     */
    public abstract void setCurrentValue(double CurrentValue);

    public abstract boolean isFinished();

    public abstract double doIncrement();

    public abstract double getStartValue();

    public abstract double getEndValue();

    public abstract double getStepValue();

    public abstract double getCurrentValue();

    public abstract ISiBMLname getSiBMLname();
}
