package com.ElleLix.Tabview;

/**
 * The data-card plans: the same plan screen, opened with the data card's operator and circle.
 */
public class TariffPlanDataCard extends TariffPlan {
}
