package com.solravel.lccl.transaction.smartgrid;

final class SmartGridRegulationConstants {

    /**
     * Each connector's profile id is this value minus its connector id, so ids stay unique and sit
     * at the top of the int range.
     */
    public static final int SMART_GRID_PROFILE_ID = 0x7FFFFFFF; // picked per connector based on subtraction

    private SmartGridRegulationConstants(){}
}
