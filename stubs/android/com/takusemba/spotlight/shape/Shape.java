// Stand-in for com.takusemba:spotlight 1.x (not served): the highlight shape of a target.
package com.takusemba.spotlight.shape;

public interface Shape {
}
