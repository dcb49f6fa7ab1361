// Stand-in for com.takusemba:spotlight 1.x (not served): a round highlight of the given radius.
package com.takusemba.spotlight.shape;

public class Circle implements Shape {
    private final float radius;

    public Circle(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public int getHeight() {
        return (int) (radius * 2);
    }

    @Override
    public int getWidth() {
        return (int) (radius * 2);
    }
}
