/*
 * Main subclasses IApplication without adding or overriding any members.
 */
package net.pelratra.android.catjump;

import ralrarex.android.ui.IApplication;

public class Main extends IApplication
{
}
