/*
 * Turns a JSON string from a server into named rules kept in one shared static set, and hands out
 * copies of that set to readers. updateFromServer clears the set and refills it through
 * RulesStore. Each top-level entry whose value is an object with a non-empty "k" string becomes a
 * rule: the entry key is its name, "k" split on commas gives its parts, and "v" gives its value.
 * Every public accessor first asks CrashShieldHandler whether the class or instance is flagged as
 * crashing. If it is, the accessor returns null or does nothing; any Throwable it hits goes to
 * handleThrowable and yields null.
 */
package app.rules

import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONException
import org.json.JSONObject

class RemoteRules private constructor(name: String, parts: List<String>, value: String) {

    companion object {
        //This keeps a reference of all RemoteRules objects which parsed from the server response.
        private val instances: MutableSet<RemoteRules> = CopyOnWriteArraySet()
        /**
         * Returns the live set, not a copy, so a caller that mutates it changes the stored rules.
         * A CopyOnWriteArraySet lets RulesStore iterate it while another thread clears or adds.
         */
        @JvmStatic
        fun getInstances(): MutableSet<RemoteRules>? {
            if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(RemoteRules::class.java)) {
                return null
            }
            return try {
                instances
            } catch (t: Throwable) {
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, RemoteRules::class.java)
                null
            }
        }

        /**
         * Gets all the rule which has currently stored in memory.
         */
        @JvmStatic
        fun getAllRules(): Set<app.rules.RemoteRules?>? {
            if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(RemoteRules::class.java)) {
                return null
            }
            return try {
                RulesStore.getRules()
            } catch (t: Throwable) {
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, RemoteRules::class.java)
                null
            }
        }

        /**
         * It first clears the current set of collection and regenerates it from the given JSON
         * object.
         *
         * @param rulesFromServer The JSON object which was received from the Backend.
         */
        @JvmStatic
        fun updateFromServer(rulesFromServer: String) {
            if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(RemoteRules::class.java)) {
                return
            }
            try {
                RulesStore.loadFromServer(rulesFromServer)
            } catch (t: Throwable) {
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, RemoteRules::class.java)
            }
        }
    }

    private val name: String
    private val value: String
    private val keyParts: List<String>
    /**
     * Each read builds a new ArrayList from keyParts, so changing the returned list never alters
     * the rule.
     */
    val parts: List<String>?
        get() {
            if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
                return null
            }
            return try {
                ArrayList(keyParts)
            } catch (t: Throwable) {
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, this)
                null
            }
        }

    fun getName(): String? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        return try {
            name
        } catch (t: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, this)
            null
        }
    }

    fun getValue(): String? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        return try {
            value
        } catch (t: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, this)
            null
        }
    }

    internal object RulesStore {
        fun getNames(): Set<String?> {
            val names: MutableSet<String?> = HashSet()
            // The !! throws NullPointerException when getInstances reports the class as crashing;
            // through the public wrappers that exception reaches handleThrowable.
            for (instance in getInstances()!!) {
                names.add(instance.getName())
            }
            return names
        }

        fun getRules(): Set<RemoteRules> {
            // Snapshot copy, so later reloads do not change a set already returned.
            return HashSet(getInstances()!!)
        }

        fun loadFromServer(rulesFromServer: String) {
            try {
                // The clear runs before the JSON is parsed, so malformed input raises
                // JSONException after clearing and leaves the set empty, not holding the earlier
                // rules.
                getInstances()!!.clear()
                parseRules(JSONObject(rulesFromServer))
            } catch (ignored: JSONException) {
            }
        }

        private fun parseRules(json: JSONObject) {
            for (key in json.keys()) {
                // Entries whose value is not a JSON object are skipped. optString returns "" for a
                // missing field, so a rule without "v" gets an empty value.
                val ruleJSON = json.optJSONObject(key) ?: continue
                val keys = ruleJSON.optString("k")
                val value = ruleJSON.optString("v")
                if (keys.isEmpty()) {
                    continue
                }
                // Example: "r1": {"k":"a,b","v":"x"} gives name "r1", parts [a, b], value "x";
                // "a,,b" would give three parts, one empty. RemoteRules does not override equals,
                // so two rules with the same name are both kept.
                getInstances()!!.add(RemoteRules(key, listOf(*keys.split(",")
                        .toTypedArray()), value))
            }
        }
    }

    /**
     * Creates the rule with the given fields.
     *
     * @param name  The name of this rule.
     * @param parts The keys of this rule.
     * @param value The value of this rule.
     */
    init {
        // The fields are declared above without initializers and get their values only here.
        this.name = name
        this.keyParts = parts
        this.value = value
    }
}
