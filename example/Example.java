// The library's example: does the installer's part and prints what the cluster answers about its
// nodes. Run with the property oracle.installer.NatLibDir set to the cluster's folder.
public class Example {

    public static void main( String args[] ){
        // With oracle.installer.NatLibDir unset this array is empty, so the loop below prints
        // nothing.
        String nodes[] = VendorClusterUtils.getNodeNames();
        System.out.println( "Nodes : " + String.join( " ", nodes ) );

        for( int i = 0; i < nodes.length; i++ ){
          System.out.println( nodes[i] + " : alive " + VendorClusterUtils.isNodeAlive( nodes[i] )
              + ", older CSS " + VendorClusterUtils.isOlderCssConfigured( nodes[i] )
              + ", number " + VendorClusterUtils.getNodeNumber( nodes[i] ) );
        }

        System.out.println( "Private names : " + String.join( " ", VendorClusterUtils.getPrivNodeNames( nodes, "/tmp" ) ) );
        // Entries alternate private name and node number, as in "red-ic 1 green-priv 2".
        System.out.println( "Private names and numbers : " + String.join( " ", VendorClusterUtils.getPrivateNodeNumberList() ) );
    }
}
