package ralrarex.android.panel;

/**
 * Base of the parts of a panel (Button, Label, TextBox); FepPanel reports each event with its part.
 */
public abstract class Component {
}
