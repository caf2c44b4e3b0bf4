// Stand-in for the cluster software's ClusterInfo: answers from cluster.properties in the folder
// that the property oracle.installer.NatLibDir names.
package oracle.ops.mgmt.cluster;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class ClusterInfo {

    static Properties load() throws ClusterInfoException {
        Properties cluster = new Properties();
        try{
          FileReader reader = new FileReader( System.getProperty( "oracle.installer.NatLibDir" ) + "/cluster.properties" );
          cluster.load( reader );
          reader.close();
        }
        catch( IOException e ){
          throw new ClusterInfoException( "Cannot read the cluster description : " + e );
        }
        return cluster;
    }

    // True when the node stands on the comma separated list under the key.
    static boolean listed( Properties cluster, String key, String node ){
        String names[] = cluster.getProperty( key, "" ).split( "," );
        for( int i = 0; i < names.length; i++ ){
          if( names[i].trim().equals( node ) )
            return true;
        }
        return false;
    }

    public static CSSConfigInfo getCSSConfig( String node, Version version ) throws ClusterInfoException {
        Properties cluster = load();
        String css = "css." + version.release;
        return new CSSConfigInfo( listed( cluster, css + ".cluster", node ), listed( cluster, css + ".local", node ) );
    }

    public static String getPrivateNodeName( String node ) throws ClusterInfoException {
        Properties cluster = load();
        if( !listed( cluster, "nodes", node ) )
          throw new ClusterInfoException( "Not a node of the cluster : " + node );
        return cluster.getProperty( node + ".private" );
    }
}
