/*
 * Pairs a frame's path string with a Boolean availability flag; both are public fields that the
 * constructor assigns.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

public class Neev_FrameCrown {

    public String FramePath;
    public Boolean IsAvailable;

    public Neev_FrameCrown(String FramePath, Boolean IsAvailable) {
        this.FramePath = FramePath;
        this.IsAvailable = IsAvailable;
    }
}
