/*
 * Exposes the current size, liquid and weight unit choices as LiveData for the UI to observe.
 * Three factory classes back these choices and persist them in shared preferences. The constructor
 * reads each stored unit once to seed the LiveData. Each *Changed method first writes the new unit
 * through its factory and then publishes it, so observers and stored preferences match when
 * changes go through these methods.
 */
package com.my.baby.tracker.utilities.units;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.SizeFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

public class UnitViewModel extends AndroidViewModel {

    private final MutableLiveData<SizeUnit> mSizeUnit;
    private final MutableLiveData<LiquidUnit> mLiquidUnit;
    private final MutableLiveData<WeightUnit> mWeightUnit;

    private final WeightFactory mWeightFactory;
    private final SizeFactory mSizeFactory;
    private final LiquidFactory mLiquidFactory;

    public UnitViewModel(Application application) {
        super(application);

        mSizeUnit = new MutableLiveData<>();
        mLiquidUnit = new MutableLiveData<>();
        mWeightUnit = new MutableLiveData<>();

        mWeightFactory = new WeightFactory(application);
        mSizeFactory = new SizeFactory(application);
        mLiquidFactory = new LiquidFactory(application);

        // MutableLiveData.setValue must run on the main thread, so the view model has to be
        // created there. The same holds for the *Changed methods.
        mSizeUnit.setValue(mSizeFactory.getUnit());
        mWeightUnit.setValue(mWeightFactory.getUnit());
        mLiquidUnit.setValue(mLiquidFactory.getUnit());
    }

    /**
     * Setting a value on this object directly notifies observers without writing the preference.
     * sizeUnitChanged does both.
     */
    public MutableLiveData<SizeUnit> getSizeUnit() {
        return mSizeUnit;
    }

    /**
     * The order matters: the preference is written before observers fire, so observers that read
     * the unit back from a factory see the new choice.
     */
    public void sizeUnitChanged(SizeUnit Unit) {
        mSizeFactory.setUnit(Unit);
        mSizeUnit.setValue(Unit);
    }

    public MutableLiveData<LiquidUnit> getLiquidUnit() {
        return mLiquidUnit;
    }

    public void liquidUnitChanged(LiquidUnit Unit) {
        mLiquidFactory.setUnit(Unit);
        mLiquidUnit.setValue(Unit);
    }

    public void weightUnitChanged(WeightUnit Unit) {
        mWeightFactory.setUnit(Unit);
        mWeightUnit.setValue(Unit);
    }

    public MutableLiveData<WeightUnit> getWeightUnit() {
        return mWeightUnit;
    }
}
