import java.io.File;

public class ssClusterSysQueriesux {

    /**
     * Gives the file its execute permission, so that a cluster program runs even when it was laid
     * down without its run bit.
     */
    public static void setPermission( String path ){
        // Passing false sets the bit for all users, not only the owner.
        new File( path ).setExecutable( true, false );
    }
}
