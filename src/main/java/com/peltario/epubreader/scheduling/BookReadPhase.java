package com.peltario.epubreader.scheduling;

/** Steps of loading a chapter's text, reported while LoadTextTask runs. */
public enum BookReadPhase {
    START, PHASE_TEXT, DONE
}
