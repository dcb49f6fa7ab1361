// Stand-in for com.takusemba:spotlight 1.x (not served): a round highlight (not drawn, so its radius goes unused).
package com.takusemba.spotlight.shape;

public class Circle implements Shape {
    public Circle(float radius) {
    }
}
