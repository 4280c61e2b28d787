/*
 * Walks a liveness process one action at a time and gives out payloads that pair each action with
 * the active frame styling. The measured time of each action is written back into a separate copy
 * of the process. Callers alternate nextInstruction and recordClientDuration. nextInstruction only
 * stamps the start time, and recordClientDuration stores the elapsed time and advances the action
 * index, so calling nextInstruction twice in a row returns the same action. reset rewinds both
 * indices for a new pass.
 */
package ru.rt.ebs.cryptosdk.instructions

import org.json.JSONArray
import org.json.JSONObject

class InstructionsProcessController(
    targetLivenessProcess: JSONObject,
    private val customizationData: FramePair,
    val instructionsHandlerBody: String
) {

    // Copy of the process that collects the measured client durations
    val processJson: JSONObject = JSONObject(targetLivenessProcess.toString())
    /**
     * Instructions are read from the original process, so the client_duration values written into
     * processJson never appear in issued payloads.
     */
    private val livenessActions: JSONArray? = targetLivenessProcess.optJSONArray("liveness_action")
    private val clientLivenessActions: JSONArray? = processJson.optJSONArray("liveness_action")
    private var actionIndex: Int = 0
    private var livenessActionIndex: Int = 0
    private var startTime = 0L

    fun nextInstruction(): InstructionItem? {
        val actions = livenessActions ?: return null
        
        val currentGroup = actions.optJSONObject(livenessActionIndex) ?: return null
        val currentActions = currentGroup.optJSONArray("actions")
        val currentAction = currentActions?.optJSONObject(actionIndex)
        
        if (currentAction != null) {
            startTime = System.currentTimeMillis()
            // The group is cloned, and its "actions" array is replaced by the single current
            // action, so for a group of three actions at actionIndex 1, "actions" becomes just the
            // second action object.
            val group = JSONObject(currentGroup.toString()).put("actions", currentAction)
            val payload = JSONObject().apply {
                put("instruction", group)
                put("customization", customizationData.activeFrame)
            }
            return InstructionItem(payload, currentAction.getLong("duration"))
        } else {
            // Reached when actionIndex is past the group's end or the group has no "actions"
            // array. The recursion moves to the next group and returns null once no group is left.
            livenessActionIndex += 1
            actionIndex = 0
            return nextInstruction()
        }
    }

    fun toJson() = JSONObject().apply {
        put("instruction", preInstructionsJson)
        put("customization", customizationData.nonActiveFrame)
    }

    fun recordClientDuration() {
        // The duration is written at the same group and action indices that nextInstruction just
        // used, before actionIndex moves on.
        val duration = System.currentTimeMillis() - startTime
        clientLivenessActions?.optJSONObject(livenessActionIndex)
            ?.optJSONArray("actions")
            ?.optJSONObject(actionIndex)
            ?.put("client_duration", duration)
        actionIndex += 1
    }

    fun reset() {
        actionIndex = 0
        livenessActionIndex = 0
        startTime = 0L
    }

    companion object {
        private val preInstructionsJson = JSONObject(
            """
            {
               "mnemonic":"pre-instructions",
               "index":0,
               "actions":{
                  "type":"pre",
                  "index":0,
                  "duration":0,
                  "message":"Поместите лицо в рамку"
               }
            }
        """.trimIndent())

        fun createPreInstructionPayload(customizationData: FramePair): JSONObject {
            return JSONObject().apply {
                put("instruction", preInstructionsJson)
                put("customization", customizationData.nonActiveFrame)
            }
        }
    }
}
