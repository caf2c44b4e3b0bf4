/*
 * Tests VendorClusterUtils against a small cluster described in a temporary folder. writeCluster
 * runs once before every test: it writes cluster.properties, puts an lsnodes wrapper beside a copy
 * of stubs/lsnodes, and then points the oracle.installer.NatLibDir property at the folder. Tests
 * that move the property elsewhere put it back in a finally block, so the tests after them still
 * see the shared cluster.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// getNodeNumber keeps its map for the life of the JVM, so the whole class shares one cluster.
public class VendorClusterUtilsTest {

    private static final String DIR = "oracle.installer.NatLibDir";

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void writeCluster() throws Exception {
        File cluster = tmp.getRoot();
        // Four nodes, of which red and blue are alive; only red has a private name; red and green
        // hold release 10 CSS entries and blue a 9.2 one, while gray has none.
        Files.writeString( new File( cluster, "cluster.properties" ).toPath(),
            "nodes=red,green,blue,gray\nalive=red,blue\nred.private=red-ic\n"
            + "css.10.cluster=red\ncss.10.local=green\ncss.9.2.cluster=blue\n" );
        File lsnodes = new File( cluster, "lsnodes" );
        // The wrapper written next runs this copy as lsnodes.stub with the same arguments, adding
        // an empty line first when the first argument is -n.
        Files.copy( new File( "stubs/lsnodes" ).toPath(), new File( cluster, "lsnodes.stub" ).toPath() );
        // opens its -n output with a blank line, which the node numbers must survive
        Files.writeString( lsnodes.toPath(), "#!/bin/sh\n[ \"$1\" = -n ] && echo\nexec sh \"$0.stub\" \"$@\"\n" );
        // laid down without its run bit, as getNodeNames must cope with
        lsnodes.setExecutable( false, false );
        // Set only after both files exist, so no call sees a half-written folder.
        System.setProperty( DIR, cluster.getPath() );
    }

    @Test
    public void isNodeAlive(){
        assertTrue( VendorClusterUtils.isNodeAlive( "red" ) );
        assertFalse( VendorClusterUtils.isNodeAlive( "green" ) );
    }

    @Test
    public void isOlderCssConfigured(){
        // red, green and blue each appear under a css key, for the cluster or the local form; gray
        // appears under none.
        assertTrue( VendorClusterUtils.isOlderCssConfigured( "red" ) );
        assertTrue( VendorClusterUtils.isOlderCssConfigured( "green" ) );
        assertTrue( VendorClusterUtils.isOlderCssConfigured( "blue" ) );
        assertFalse( VendorClusterUtils.isOlderCssConfigured( "gray" ) );
    }

    @Test
    public void getPrivNodeNames(){
        String nodes[] = { "red", "green", "stranger" };
        // Only red has a .private entry; green and stranger, which is not on the nodes line, are
        // expected to get their own name with -priv appended.
        assertArrayEquals( new String[]{ "red-ic", "green-priv", "stranger-priv" },
            VendorClusterUtils.getPrivNodeNames( nodes, "/tmp" ) );
    }

    /**
     * The 10 second limit turns a read that blocks on a full pipe into a failure rather than a
     * hang.
     */
    @Test( timeout = 10000 )
    public void getNodeNames() throws Exception {
        assertArrayEquals( new String[]{ "red", "green", "blue", "gray" }, VendorClusterUtils.getNodeNames() );

        // more output than a pipe holds
        String cluster = System.getProperty( DIR );
        File big = tmp.newFolder();
        // Twenty thousand "node," entries are expected to give 20000 names.
        Files.writeString( new File( big, "cluster.properties" ).toPath(), "nodes=" + "node,".repeat( 20000 ) );
        Files.copy( new File( "stubs/lsnodes" ).toPath(), new File( big, "lsnodes" ).toPath() );
        try{
          System.setProperty( DIR, big.getPath() );
          assertEquals( 20000, VendorClusterUtils.getNodeNames().length );
        }
        finally{
          System.setProperty( DIR, cluster );
        }
    }

    @Test
    public void getNodeNumber(){
        // green is second on the nodes line, so it gets 2; an unknown node gets -1.
        assertEquals( "2", VendorClusterUtils.getNodeNumber( "green" ) );
        assertEquals( "-1", VendorClusterUtils.getNodeNumber( "stranger" ) );
    }

    @Test
    public void getPrivateNodeNumberList(){
        // Names and numbers alternate in the order of the nodes line, with -priv names for the
        // nodes that have no .private entry.
        assertArrayEquals( new String[]{ "red-ic", "1", "green-priv", "2", "blue-priv", "3", "gray-priv", "4" },
            VendorClusterUtils.getPrivateNodeNumberList() );
    }

    @Test
    public void missingClusterGivesNoAnswers() throws Exception {
        String cluster = System.getProperty( DIR );
        try{
          // With no folder named, getNodeNames is expected to give an empty array rather than
          // throw.
          System.clearProperty( DIR );
          assertEquals( 0, VendorClusterUtils.getNodeNames().length );

          // a folder with neither lsnodes nor a cluster description
          System.setProperty( DIR, tmp.newFolder().getPath() );
          assertEquals( 0, VendorClusterUtils.getNodeNames().length );
          assertFalse( VendorClusterUtils.isNodeAlive( "red" ) );
          assertFalse( VendorClusterUtils.isOlderCssConfigured( "red" ) );
          // Without a cluster description the private name still falls back to the node name with
          // -priv.
          assertArrayEquals( new String[]{ "red-priv" }, VendorClusterUtils.getPrivNodeNames( new String[]{ "red" }, "/tmp" ) );
        }
        finally{
          System.setProperty( DIR, cluster );
        }
    }
}
