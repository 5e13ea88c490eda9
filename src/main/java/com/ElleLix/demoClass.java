/*
 * An empty class with one method that does nothing.
 */
package com.ElleLix;

public  class demoClass
{
    public void jsonboje(){
    }
}
