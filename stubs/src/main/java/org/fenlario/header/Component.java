// Stand-in for the host server's component: started when the host starts, stopped when it stops.
package org.fenlario.header;

public interface Component {
    boolean start();

    boolean stop();
}
