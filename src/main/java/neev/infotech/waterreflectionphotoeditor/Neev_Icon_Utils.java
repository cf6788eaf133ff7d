/*
 * Static state for the promoted-app list: the fetched package names, their matching display names,
 * and flags for the fetch.
 */
package neev.infotech.waterreflectionphotoeditor;

import java.util.ArrayList;

public class Neev_Icon_Utils {

    public static boolean load = false;
    public static boolean packageisLoad = false;
    public static ArrayList<String> packArr = null;
    public static ArrayList<String> namearr = null;
    public static ArrayList<String> data = new ArrayList<String>();
    public static ArrayList<String> description = new ArrayList<String>();

}
