// Stand-in for ironSource mediation's Placement: the placement a rewarded video reward comes with.
package com.ironsource.mediationsdk.model;

public class Placement {
}
