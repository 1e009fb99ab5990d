/*
 * Holds one private edge_id and exposes no getter or setter for it.
 */
package com.selrivia.practiceapp.adurobeans;

public class Avg_Quiz_Score_Param {
        private String edge_id;
}
