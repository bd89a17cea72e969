package javax.microedition.lcdui;

import android.view.View;

public class TextBox extends Displayable {
	private CommandListener listener = null;

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	// a click on a button of the TextBoxView: the Command set as the button's tag goes to the listener
	public void commandEvent(View v) {
		// Without a listener the click is dropped. The button's tag must be a Command.
		if (listener != null)
			listener.commandAction((Command) v.getTag(), this);
	}
}
