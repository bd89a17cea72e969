package javax.microedition.lcdui;

/**
 * TextBox.commandEvent calls this with the clicked button's Command and the TextBox.
 */
public interface CommandListener {
	public void commandAction(Command c, Displayable d);
}
