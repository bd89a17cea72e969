package javax.microedition.lcdui;

/**
 * Holds nothing; it only gives Form a Displayable type.
 */
public class Form extends Displayable {
}
