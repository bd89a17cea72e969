package javax.microedition.lcdui;

public class Command {
	private int commandType;

	/**
	 * The label and priority are dropped; only the type is kept.
	 */
	public Command(String label, int commandType, int priority) {
		this.commandType = commandType;
	}

	public int getCommandType() {
		return commandType;
	}
}
