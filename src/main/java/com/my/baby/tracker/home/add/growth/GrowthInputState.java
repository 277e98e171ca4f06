/*
 * Holds the form's per-field error string ids and a completeness flag, and caches isValid, which
 * every setter recomputes. The state is valid only when it is complete and no error is set, so a
 * new instance is invalid.
 */
package com.my.baby.tracker.home.add.growth;

class GrowthInputState {
    private Integer sizeError;
    private Integer weightError;
    private Integer headError;

    private boolean isComplete;
    private boolean isValid;

    GrowthInputState() {
        updateIsValid();
    }

    public void setSizeError(Integer sizeError) {
        this.sizeError = sizeError;
        updateIsValid();
    }

    public Integer getSizeError() {
        return sizeError;
    }


    public void setWeightError(Integer weightError) {
        this.weightError = weightError;
        updateIsValid();
    }

    public Integer getWeightError() {
        return weightError;
    }

    public void setHeadError(Integer headError) {
        this.headError = headError;
        updateIsValid();
    }

    public Integer getHeadError() {
        return headError;
    }

    /**
     * Each error is a string resource id, and null means no error.
     */
    private void updateIsValid() {
        this.isValid = this.isComplete && (headError == null && sizeError == null && weightError == null);
    }

    public boolean isValid() {
        return isValid;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
        updateIsValid();
    }
}
