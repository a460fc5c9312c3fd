// Stand-in for the face detection library's manager.
package com.lm.cvlib;

public class CvlibManager {

    public void destroy() {
    }
}
