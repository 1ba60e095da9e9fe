/*
 * Estimates a position and velocity from noisy position readings. Call predict() to advance the
 * state by one timeStep, then update() with each measurement to blend it in. getPosition and
 * getUncertainty read the estimate, and reset restarts from a known position. The four cov fields
 * form the 2×2 covariance matrix shared by all these methods.
 */
package com.cydetro.chat.util;

/** One-dimensional Kalman filter with a constant-velocity model. */
final class KalmanFilter {
    private final double noisePosition;
    private final double noisePositionVelocity;
    private final double noiseVelocity;
    private final double noiseAcceleration;
    /**
     * With timeStep 1, every derived constant is fixed: squared 1, half-squared 0.5,
     * cubed-over-two 0.5 and fourth-over-four 0.25.
     */
    private final double timeStep = 1.0d;
    private final double timeStepSquared = (timeStep * timeStep);
    private final double halfTimeStepSquared = (timeStepSquared / 2.0d);
    private final double thirdTimeStepCubed = ((timeStepSquared * timeStep) / 2.0d);
    private final double quarterTimeStepFourth = ((timeStepSquared * timeStepSquared) / 4.0d);
    private double covPosition;
    private double covPositionVelocity;
    private double covVelocity;
    private double covVelocityPosition;
    private double position;
    private double velocity;

    /**
     * Process noise is the acceleration-driven matrix scaled by noise squared; for noise 2 its
     * terms are 1, 2, 2 and 4. The starting covariance equals that matrix, while position and
     * velocity start at 0.
     */
    public KalmanFilter(double noise) {
        double noiseSquared = noise * noise;
        noisePosition = quarterTimeStepFourth * noiseSquared;
        noisePositionVelocity = thirdTimeStepCubed * noiseSquared;
        noiseVelocity = noisePositionVelocity;
        noiseAcceleration = timeStepSquared * noiseSquared;
        covPosition = noisePosition;
        covPositionVelocity = noisePositionVelocity;
        covVelocityPosition = noiseVelocity;
        covVelocity = noiseAcceleration;
    }

    /**
     * Uses the transition [[1, t], [0, 1]]: position gains velocity times t, and velocity is
     * unchanged because the acceleration terms are multiplied by 0. Covariance becomes F P Fᵀ plus
     * process noise. For example, all cov values 1 with t 1 give covPosition 4 before noise is
     * added.
     */
    public final void predict() {
        position += (velocity * timeStep) + (0.0d * halfTimeStepSquared);
        velocity += 0.0d * timeStep;
        double covVelTimeStep = covVelocity * timeStep;
        double covPosVel = covPositionVelocity + covVelTimeStep;
        double covPos = (timeStep * (covVelocityPosition + covPosVel)) + covPosition;
        double covVelPos = covVelTimeStep + covVelocityPosition;
        double covVel = covVelocity;
        covPosition = covPos + noisePosition;
        covPositionVelocity = covPosVel + noisePositionVelocity;
        covVelocityPosition = covVelPos + noiseVelocity;
        covVelocity = covVel + noiseAcceleration;
    }

    /**
     * Unlike the constructor, this changes only the state and the covariance; the process-noise
     * fields keep the noise given at construction.
     */
    public final void reset(double pos, double noise) {
        position = pos;
        velocity = 0.0d;
        double noiseSquared = noise * noise;
        covPosition = quarterTimeStepFourth * noiseSquared;
        covPositionVelocity = thirdTimeStepCubed * noiseSquared;
        covVelocityPosition = covPositionVelocity;
        covVelocity = timeStepSquared * noiseSquared;
    }

    public final double getPosition() {
        return position;
    }

    /**
     * Fuses a position measurement whose variance is noise squared. The gains are covPosition and
     * covVelocityPosition divided by covPosition plus that variance. For example, position 0,
     * covPosition 1, noise 1 and measurement 10 give a gain of 0.5 and a new position of 5. If
     * covPosition and noise are both 0, the gains are NaN.
     */
    public final void update(double measurement, double noise) {
        double delta = measurement - position;
        double s = 1.0d / (covPosition + (noise * noise));
        double kPosition = covPosition * s;
        double kVelocity = covVelocityPosition * s;
        position += delta * kPosition;
        velocity += delta * kVelocity;
        // All four new entries are computed from the old matrix before any is stored, because each
        // formula reads entries that the others overwrite.
        double newCovPosition = covPosition - (covPosition * kPosition);
        double newCovPositionVelocity = covPositionVelocity - (covPositionVelocity * kPosition);
        double newCovVelocityPosition = covVelocityPosition - (covPosition * kVelocity);
        double newCovVelocity = covVelocity - (covPositionVelocity * kVelocity);
        covPosition = newCovPosition;
        covPositionVelocity = newCovPositionVelocity;
        covVelocityPosition = newCovVelocityPosition;
        covVelocity = newCovVelocity;
    }

    /**
     * Returns the square root of the velocity variance divided by t², which with t 1 is the
     * velocity's standard deviation.
     */
    public final double getUncertainty() {
        return Math.sqrt(covVelocity / timeStepSquared);
    }
}
