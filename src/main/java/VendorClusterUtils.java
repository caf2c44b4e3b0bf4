/*
 * Queries cluster membership and configuration through the Oracle cluster management classes and
 * the lsnodes utility. Node lists come from running lsnodes and passing each trimmed output line
 * through an IProcess callback. The default callback keeps each line as the name. The node-number
 * mapping instead uses a callback that fills the shared static nodeMap as a side effect. Private
 * names are looked up per node, falling back to the public name plus "-priv", and
 * getPrivateNodeNumberList pairs them with node numbers. Caught failures are printed and turned
 * into false, the unchanged name, or empty or partial arrays rather than thrown.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.ops.mgmt.cluster.CSSConfigInfo;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.Version;

public class VendorClusterUtils {

    public static void main( String args[] ){
    }


    /**
     * Asks ClusterCmd whether this one node answers, passing a timeout value of 3. Any exception,
     * including one from constructing ClusterCmd, is printed and reported as not alive.
     */
    public static boolean isNodeAlive( String node ){
        int timeout = 3;

        String nodes[] = new String[1];

        nodes[0] = node;
        try{
          ClusterCmd clusterCmd = new ClusterCmd();
          boolean flag = clusterCmd.areNodesAlive( nodes, timeout, null );
          if( flag == false )
            return false;

          return true;
        }
        catch(Exception e){
          e.printStackTrace();
          return  false;
        }
    }

    /**
     * Returns true if the node has a cluster or local CSS configuration under a default Version,
     * or otherwise a cluster configuration under Version.get92Version(). A local-only
     * configuration under that second Version is not checked. Any exception in either lookup ends
     * the check with false.
     */
    public static boolean isOlderCssConfigured( String node ){
        Version ver10 = new Version();
        Version ver92 = Version.get92Version();

        try{
          CSSConfigInfo ci = ClusterInfo.getCSSConfig(node, ver10);
          boolean ifCss = ci.isClusterConfig();
          if( ifCss == true )
            return true;

          ifCss = ci.isLocalConfig();
          if( ifCss == true )
            return true;

          ci = ClusterInfo.getCSSConfig(node, ver92);
          ifCss = ci.isClusterConfig();
          if( ifCss == false )
              return false;

          return true;

        }
        catch( Exception e){
           e.printStackTrace();
           return false;
        }
    }

    /**
     * The result has exactly one entry per input node, in input order, which
     * getPrivateNodeNumberList relies on to line up indexes.
     */
    public static String[] getPrivNodeNames( String nodes[], String oraHome ){
      ArrayList privNodes = new ArrayList();

      // get private interconnect; an unchanged name means none was found
      for ( int i = 0; i < nodes.length; i++){
        String privNode = getPrivateNodeName( nodes[i], oraHome );
        // Reference comparison works because getPrivateNodeName hands back the very same String
        // object when the lookup yields null or throws ClusterInfoException. For example, node
        // rac1 with no interconnect becomes rac1-priv.
        if ( privNode == nodes[i] )
          privNodes.add( nodes[i] + "-priv" );
        else
          privNodes.add( privNode );
      }

      // convert list to array
      return (String[])privNodes.toArray( new String[0]);
    }

	public static String getPrivateNodeName( String nName, String oraHome ){
	   String pName = nName;
       try{
           // Only ClusterInfoException is caught here, so other runtime exceptions reach the
           // caller.
           String name = ClusterInfo.getPrivateNodeName( nName );
           System.out.println( "Private Interconnect : " + name );
           if( name != null )
            pName = name;

          }catch( ClusterInfoException cie ) {
            cie.printStackTrace();
       }

	   return pName;
	}

   // Runs lsnodes with the given option and passes each trimmed output line
   // to the processor; the results keep the order of the lsnodes output.
    static public String[] getNodeNames( String lsNodeOption, IProcess p){
        String pathname = System.getProperty("oracle.installer.NatLibDir");
        String iLine = "";
        if( pathname == null ){
           System.out.println( "Something is wrong : No property set for oracle.installer.NatLibDir" );
           return new String[0];
        }

        // The option is appended with no separator, so callers pass it with a leading space, as "
        // -v" gives <dir>/lsnodes -v.
        String lsNodes = pathname + "/lsnodes";
        String command = lsNodes + lsNodeOption;
    
        // check if the file is there
        File lsFile = new File(lsNodes);
        if( !lsFile.exists() )
            return new String[0];

        ssClusterSysQueriesux.setPermission( lsNodes );
    
        Runtime rt = Runtime.getRuntime();
        ArrayList nodes = new ArrayList();
    
        Process proc = null;
        try{ 
           proc = rt.exec(command); 

           BufferedReader reader = new BufferedReader( new InputStreamReader( proc.getInputStream() ) );
           // Output is read to the end of the stream before waitFor, so the child cannot stall on
           // a full output pipe while this thread waits.
           while( ( iLine = reader.readLine() ) != null ){
              String name = p.execute( iLine.trim() );
              nodes.add( name );
           } 
           reader.close();
           proc.waitFor();
        } 
        catch( Exception e){
            System.out.println( "Exception : " + e );
        }
        finally{
            // also closes the process streams
            if( proc != null )
                proc.destroy();
        }

        return (String[])nodes.toArray( new String[0]);
    }

   /**
    * Default listing keeps each trimmed lsnodes -v line unchanged as a node name.
    */
   public static String[] getNodeNames(){
      String option = " -v";
      return getNodeNames( option, new process());
   }

   private static class process implements IProcess{
     public String execute( String line ){
         return line;
     }
   }

    /**
     * Cache from public host name to node number, both as strings. Nothing here clears it once
     * filled.
     */
    private static HashMap nodeMap = new HashMap();

    private static void makePublicNodeAndNodenumberMapping(){
      String option = " -n";
      // The returned array of empty strings is discarded; the callback's only lasting effect is
      // filling nodeMap.
      getNodeNames( option, new IProcess(){
           public String execute( String line){
              StringTokenizer st = new StringTokenizer( line );
              // Each -n line is expected to hold the host name followed by the node number,
              // separated by whitespace; other lines are skipped.
              if( st.countTokens() < 2 )
                  return "";
              String hostName = (String)st.nextElement();
              String nodeNumber = (String)st.nextElement();
              nodeMap.put( hostName, nodeNumber );

              return "";
           }    
      });

    }

    public static String getNodeNumber( String publicNode ){
       // An empty map triggers a fresh lsnodes run, so if lsnodes yields no usable lines, every
       // call runs it again.
       if(  nodeMap.isEmpty() )
            makePublicNodeAndNodenumberMapping();

       if( nodeMap.containsKey( publicNode ))
           return (String)nodeMap.get( publicNode );

       // Unknown hosts get the string -1 rather than null.
       return "-1";
    }

    /**
     * Returns a flat array of pairs, private name then node number. For public nodes rac1 and rac2
     * with no interconnect found and numbers 1 and 2, the result is rac1-priv, 1, rac2-priv, 2.
     */
    public static String[] getPrivateNodeNumberList(){
      String publicNodes[] = getNodeNames();
      String privateNodes[] = getPrivNodeNames( publicNodes, "/tmp"); 

      ArrayList result = new ArrayList();

      for( int i = 0; i < publicNodes.length; i++){
        String number = getNodeNumber( publicNodes[i] );
        result.add( privateNodes[i] );
        result.add( number );
      }

      return (String[])result.toArray( new String[0]);
    }

}
