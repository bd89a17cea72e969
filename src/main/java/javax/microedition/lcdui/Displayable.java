package javax.microedition.lcdui;

/**
 * Base of Canvas, Form and TextBox; Display keeps one of them as current.
 */
public abstract class Displayable {
}
