// Stand-in for the cluster software's ClusterCmd: a node is alive when it stands on the alive line
// of cluster.properties.
package oracle.ops.mgmt.cluster;

import java.util.Properties;

public class ClusterCmd {

    public boolean areNodesAlive( String nodes[], int timeout, Object unused ) throws ClusterInfoException {
        Properties cluster = ClusterInfo.load();
        for( int i = 0; i < nodes.length; i++ ){
          if( !ClusterInfo.listed( cluster, "alive", nodes[i] ) )
            return false;
        }
        return true;
    }
}
