/*
 * Declares an empty class with no fields or methods.
 */
package neev.infotech.photowaterreflection.addicon;

public class Neev_AllAsynctaskBanner {

}
