/*
 * Reuses the whole plan screen and its request, replacing only the per-type fragment with the DTH
 * list, which receives just the type and the reply.
 */
package com.ElleLix.Tabview;

import androidx.fragment.app.Fragment;

import com.ElleLix.Fragments.TariffPlanDTHFragment;

/**
 * The DTH plans of an operator: the plan screen with the DTH plan lists.
 */
public class TariffPlanDTH extends TariffPlan implements TariffPlanDTHFragment.OnTariffPlanSelectedListener {

    @Override
    protected Fragment planList(String rctype, String response) {
        return TariffPlanDTHFragment.newInstance(rctype, response);
    }
}
