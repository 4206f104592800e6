// Stand-in for Trackwork: SimpleWheelData (what the wheel physics knows of one wheel).
package edn.stratodonut.trackwork.tracks.data;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public class SimpleWheelData {
    public Vector3dc wheelOriginPosition = new Vector3d();
    public Vector3dc wheelAxis = new Vector3d(1, 0, 0);
    public double wheelRadius = 1, suspensionTravel = 1.5, drivenSpeed, steeringValue;
    public boolean isFreespin;

    public static class ExtraWheelData {
        public double lastCompression;
    }
}
