/*
 * Enum naming eleven query kinds, with no fields or methods beyond the constants.
 */
package com.selrivia.practiceapp.database;

public enum QueryTypes {
    GetSelectedConversation, GetConceptExcercise, GetSelectedScenario, GetMaxScnTrackSore, GetSelVocabulary,
    GetSelectedPractice, GetSelVocabularyComp, chkVocabListInVocabWordTable, GetMaxMcqEdgeId, GetMaxMcqTrackSore,
    GetMaxAssessMentTrackSore
}
