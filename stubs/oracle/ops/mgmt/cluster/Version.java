// Stand-in for the cluster software's Version: a release, "10" when made new.
package oracle.ops.mgmt.cluster;

public class Version {

    String release = "10";

    public static Version get92Version(){
        Version version = new Version();
        version.release = "9.2";
        return version;
    }
}
