// Stand-in for the cluster software's ClusterInfoException: what ClusterInfo throws.
package oracle.ops.mgmt.cluster;

public class ClusterInfoException extends Exception {

    public ClusterInfoException( String message ){
        super( message );
    }
}
