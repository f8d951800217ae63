package ralrarex.common.cfg;

/**
 * Build settings.
 */
public class Config {

	/**
	 * Language.JAPANESE or Language.ENGLISH; -1 follows the device locale.
	 */
	public static int LANGUAGE = -1;

}
