package com.g1.dcg.managers.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Translates each entity's fields from query format to platform database field names. In the query
 * language, all references are implicit against the "this" (e.g. this.name), but in platform
 * database, references are generally explicit paths (e.g. user.name). It also renames fields for
 * clarity in the query language (e.g. num -> itemID).
 * 
 */
public class FieldTranslator {
	public static String JOB = "job";
	public static String PROCESS_FLOW = "processflow";
	public static String DATAFLOW = "dataflow";
	public static String TYPE_FIELD = "type.type";

	/**
	 * Keyed by entity type, then by query-language field name; each value is a platform database
	 * path such as user.name.
	 */
	private static Map<String, Map<String, String>> fields = new HashMap<String, Map<String, String>>();
	static {
		Map<String, String> job = new HashMap<String, String>();
		job.put("id", "id");
		job.put("num", "itemID");
		job.put("name", "name");
		job.put("user", "user.name");
		job.put("started", "started");
		job.put("finished", "finished");
		job.put("status", "status.state");
		job.put("recordsProcessed", "recordsProcessed");
		job.put("recordsSucceeded", "recordsSucceeded");
		job.put("recordsFailed", "recordsFailed");
		job.put("recordsMalformed", "recordsMalformed");
		job.put("agentRuntimeId", "agentRuntimeId.name");
		job.put("reports", "reports");
		fields.put(JOB, job);

		Map<String, String> processFlow = new HashMap<String, String>();
		processFlow.put("id", "id");
		processFlow.put("processNum", "itemID");
		processFlow.put("processFlowId", "name");
		processFlow.put("startedBy", "user.name");
		processFlow.put("started", "started");
		processFlow.put("finished", "finished");
		processFlow.put("state", "status.state");
		processFlow.put("agentRuntimeId", "agentRuntimeId.name");
		fields.put(PROCESS_FLOW, processFlow);

		Map<String, String> dataflow = new HashMap<String, String>();
		dataflow.put("name", "name");
		dataflow.put("versionId", "versionId");
		fields.put(DATAFLOW, dataflow);
	}

	/**
	 * An unregistered type throws NullPointerException and an unregistered field of a known type
	 * returns null. For example ("job", "num") gives "itemID" and ("processflow", "startedBy")
	 * gives "user.name".
	 */
	public static String convertField(String type, String field) {
		return fields.get(type).get(field);
	}
}
