package app.core;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

/**
 * The colour dialog of OptionsMenu: three gauges, 0 to 255, for the red, green and blue channels.
 * mode tells OptionsMenu which colour it edits.
 */
public final class af$1 extends Form implements ItemStateListener {
    public int mode;
    public int red;
    public int green;
    public int blue;

    private final Gauge redGauge;
    private final Gauge greenGauge;
    private final Gauge blueGauge;

    public af$1(OptionsMenu options, int red, int green, int blue) {
        super(Messages.getMessage(13));
        this.red = red;
        this.green = green;
        this.blue = blue;
        redGauge = new Gauge("R", true, 255, red);
        greenGauge = new Gauge("G", true, 255, green);
        blueGauge = new Gauge("B", true, 255, blue);
        append(redGauge);
        append(greenGauge);
        append(blueGauge);
        setItemStateListener(this);
    }

    public void itemStateChanged(Item item) {
        red = redGauge.getValue();
        green = greenGauge.getValue();
        blue = blueGauge.getValue();
    }
}
