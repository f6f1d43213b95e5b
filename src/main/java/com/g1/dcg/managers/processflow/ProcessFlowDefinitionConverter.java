/*
 * Converts process flows in both directions between the web service model
 * (ProcessFlowDefinitionWS, ActivityDefinitionWS, TransitionDefinitionWS) and the platform's
 * ProcessFlowVersionDefinition. Each public convert copies the flow-level fields, converts the
 * activities while recording each source-to-result pair in a map, and then converts the
 * transitions. Each transition gets its endpoints by looking up its source activities in that map.
 * Activities must therefore be converted before transitions within one call, and the map is local
 * to that call. Converting from the WS model also needs the injected
 * ProcessFlowPersistenceManager, because it loads the stored definition by the WS id.
 */
package com.g1.dcg.managers.processflow;

import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowActivityDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowTransitionDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.config.core.processflow.persistence.ProcessFlowPersistenceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class ProcessFlowDefinitionConverter
{
    /**
     * Used only by the WS-to-version direction, and must be set before that convert is called.
     */
    private ProcessFlowPersistenceManager processFlowPersistenceManager;

    public void setProcessFlowPersistenceManager(ProcessFlowPersistenceManager processFlowPersistenceManager)
    {
        this.processFlowPersistenceManager = processFlowPersistenceManager;
    }

    public ProcessFlowVersionDefinition convert(ProcessFlowDefinitionWS processFlowDefinitionWS)
    {
        ProcessFlowVersionDefinition processFlowVersionDefinition = new ProcessFlowVersionDefinition();

        // The WS id serves as the lookup key for the stored definition.
        ProcessFlowDefinition processFlowDefinition = processFlowPersistenceManager.load(processFlowDefinitionWS.getId());
        if(processFlowDefinition == null)
        {
            // When nothing is stored under the incoming id, a new definition is built from a
            // random UUID string and that id; only its name is copied into the result below.
            processFlowDefinition = new ProcessFlowDefinition(UUID.randomUUID().toString(), processFlowDefinitionWS.getId());
        }

        processFlowVersionDefinition.setName(processFlowDefinition.getName());
        processFlowVersionDefinition.setCreatedBy(processFlowDefinitionWS.getCreatedBy());
        processFlowVersionDefinition.setCreatedDate(processFlowDefinitionWS.getCreatedDate());
        processFlowVersionDefinition.setLastModifiedBy(processFlowDefinitionWS.getLastModifiedBy());
        processFlowVersionDefinition.setLastModifiedDate(processFlowDefinitionWS.getLastModifiedDate());
        // Properties and notifications are passed over as the same objects the WS definition
        // returns; they are not converted.
        processFlowVersionDefinition.setProperties(processFlowDefinitionWS.getProperties());
        processFlowVersionDefinition.setNotifications(processFlowDefinitionWS.getNotifications());

        // Keyed by the WS activity objects; ActivityDefinitionWS does not override equals or
        // hashCode, so lookups match only the same instances that appear in the activities list.
        Map<ActivityDefinitionWS, ProcessFlowActivityDefinition> activityMap = new HashMap<>();

        // Must run before the transitions are converted, because it fills activityMap as a side
        // effect.
        List<ProcessFlowActivityDefinition> activities = convertActivitiesWS(processFlowDefinitionWS.getActivities(), activityMap);
        processFlowVersionDefinition.setActivities(activities);

        // For example, with activities [A, B] and a transition A to B, the map holds A to A' and B
        // to B', so the converted transition links A' to B'.
        List<ProcessFlowTransitionDefinition> transitions = convertTransitionsWS(processFlowDefinitionWS.getTransitions(), activityMap);
        processFlowVersionDefinition.setTransitions(transitions);

        return processFlowVersionDefinition;
    }

    private List<ProcessFlowActivityDefinition> convertActivitiesWS(List<ActivityDefinitionWS> activities,
            Map<ActivityDefinitionWS, ProcessFlowActivityDefinition> activityMap)
    {
        // A null list yields an immutable empty list and leaves the map empty.
        if (activities == null) { return Collections.emptyList(); }

        return activities
                .stream()
                .map(activity -> this.convert(activity, activityMap))
                .collect(Collectors.toList());
    }

    private ProcessFlowActivityDefinition convert(ActivityDefinitionWS activityDefinitionWS, Map<ActivityDefinitionWS, ProcessFlowActivityDefinition> activityMap)
    {
        ProcessFlowActivityDefinition processFlowActivityDefinition = new ProcessFlowActivityDefinition();
        processFlowActivityDefinition.setActivityId(activityDefinitionWS.getId());
        processFlowActivityDefinition.setActivityName(activityDefinitionWS.getActivityName());
        processFlowActivityDefinition.setType(activityDefinitionWS.getActivityType());
        processFlowActivityDefinition.setLabel(activityDefinitionWS.getLabel());
        // Split and join objects are passed over as the same instances, not copied.
        processFlowActivityDefinition.setSplit(activityDefinitionWS.getSplit());
        processFlowActivityDefinition.setJoin(activityDefinitionWS.getJoin());
        processFlowActivityDefinition.setSettings(activityDefinitionWS.getSettings());
        processFlowActivityDefinition.setInputs(activityDefinitionWS.getInputs());
        processFlowActivityDefinition.setOutputs(activityDefinitionWS.getOutputs());

        // A WS activity that appears twice in the list is converted twice, and the later result
        // replaces the earlier one in the map.
        activityMap.put(activityDefinitionWS, processFlowActivityDefinition);

        return processFlowActivityDefinition;
    }

    private List<ProcessFlowTransitionDefinition> convertTransitionsWS(List<TransitionDefinitionWS> transitions,
            Map<ActivityDefinitionWS, ProcessFlowActivityDefinition> activityMap)
    {
        // A null list yields an immutable empty list with no lookups.
        if (transitions == null) { return Collections.emptyList(); }

        return transitions
                .stream()
                .map(transition -> this.convert(transition, activityMap))
                .collect(Collectors.toList());
    }

    private ProcessFlowTransitionDefinition convert(TransitionDefinitionWS transitionDefinitionWS, Map<ActivityDefinitionWS, ProcessFlowActivityDefinition> activityMap)
    {
        ProcessFlowTransitionDefinition processFlowTransitionDefinition = new ProcessFlowTransitionDefinition();
        processFlowTransitionDefinition.setTransitionId(transitionDefinitionWS.getId());
        processFlowTransitionDefinition.setTransitionType(transitionDefinitionWS.getTransitionType());
        processFlowTransitionDefinition.setLabel(transitionDefinitionWS.getLabel());
        processFlowTransitionDefinition.setCondition(transitionDefinitionWS.getCondition());

        // If the from activity is not one of the instances in the activities list, or is null, the
        // lookup returns null and the transition's from endpoint is null.
        ProcessFlowActivityDefinition fromProcessFlowActivityDefinition = activityMap.get(transitionDefinitionWS.getFromActivity());
        processFlowTransitionDefinition.setFromActivity(fromProcessFlowActivityDefinition);

        // Resolved the same way as the from endpoint, so a missing target also becomes null.
        ProcessFlowActivityDefinition toProcessFlowActivityDefinition = activityMap.get(transitionDefinitionWS.getToActivity());
        processFlowTransitionDefinition.setToActivity(toProcessFlowActivityDefinition);

        return processFlowTransitionDefinition;
    }

    /**
     * Builds a WS definition from a version definition without touching the persistence manager.
     */
    public ProcessFlowDefinitionWS convert(ProcessFlowVersionDefinition processFlowVersionDefinition)
    {
        ProcessFlowDefinitionWS processFlowDefinitionWS = new ProcessFlowDefinitionWS();
        // The WS id is filled from the version's name; the opposite convert passes the WS id to
        // load, so this value is the key that lookup will use.
        processFlowDefinitionWS.setId(processFlowVersionDefinition.getName());
        processFlowDefinitionWS.setCreatedBy(processFlowVersionDefinition.getCreatedBy());
        processFlowDefinitionWS.setCreatedDate(processFlowVersionDefinition.getCreatedDate());
        processFlowDefinitionWS.setLastModifiedBy(processFlowVersionDefinition.getLastModifiedBy());
        processFlowDefinitionWS.setLastModifiedDate(processFlowVersionDefinition.getLastModifiedDate());
        processFlowDefinitionWS.setProperties(processFlowVersionDefinition.getProperties());
        processFlowDefinitionWS.setNotifications(processFlowVersionDefinition.getNotifications());

        // Keyed by the platform activity objects, so lookups depend on how
        // ProcessFlowActivityDefinition compares its instances.
        Map<ProcessFlowActivityDefinition, ActivityDefinitionWS> activityMap = new HashMap<>();

        // Fills activityMap, so it must run before convertTransitions.
        List<ActivityDefinitionWS> activities = convertActivities(processFlowVersionDefinition.getActivities(), activityMap);
        processFlowDefinitionWS.setActivities(activities);

        List<TransitionDefinitionWS> transitions = convertTransitions(processFlowVersionDefinition.getTransitions(), activityMap);
        processFlowDefinitionWS.setTransitions(transitions);

        return processFlowDefinitionWS;
    }

    private List<ActivityDefinitionWS> convertActivities(List<ProcessFlowActivityDefinition> activities,
            Map<ProcessFlowActivityDefinition, ActivityDefinitionWS> activityMap)
    {
        // A null activity list gives an immutable empty list, and every transition endpoint then
        // resolves to null.
        if (activities == null) { return Collections.emptyList(); }

        return activities
                .stream()
                .map(activity -> this.convert(activity, activityMap))
                .collect(Collectors.toList());
    }

    private ActivityDefinitionWS convert(ProcessFlowActivityDefinition processFlowActivityDefinition, Map<ProcessFlowActivityDefinition, ActivityDefinitionWS> activityMap)
    {
        ActivityDefinitionWS activityDefinitionWS = new ActivityDefinitionWS();
        activityDefinitionWS.setId(processFlowActivityDefinition.getActivityId());
        activityDefinitionWS.setActivityName(processFlowActivityDefinition.getActivityName());
        activityDefinitionWS.setActivityType(processFlowActivityDefinition.getType());
        activityDefinitionWS.setLabel(processFlowActivityDefinition.getLabel());
        // setSplit and setJoin on ActivityDefinitionWS reject null, so a platform activity with a
        // null split or join makes this conversion throw IllegalArgumentException.
        activityDefinitionWS.setSplit(processFlowActivityDefinition.getSplit());
        activityDefinitionWS.setJoin(processFlowActivityDefinition.getJoin());
        activityDefinitionWS.setSettings(processFlowActivityDefinition.getSettings());
        // A null inputs or outputs array becomes an empty list on the WS activity.
        activityDefinitionWS.setInputs(processFlowActivityDefinition.getInputs());
        activityDefinitionWS.setOutputs(processFlowActivityDefinition.getOutputs());

        // Records the pair so the transitions converted later can be linked to this WS activity.
        activityMap.put(processFlowActivityDefinition, activityDefinitionWS);

        return activityDefinitionWS;
    }

    private List<TransitionDefinitionWS> convertTransitions(List<ProcessFlowTransitionDefinition> transitions,
            Map<ProcessFlowActivityDefinition, ActivityDefinitionWS> activityMap)
    {
        // A null transition list yields an immutable empty list.
        if (transitions == null) { return Collections.emptyList(); }

        return transitions
                .stream()
                .map(transition -> this.convert(transition, activityMap))
                .collect(Collectors.toList());
    }

    private TransitionDefinitionWS convert(ProcessFlowTransitionDefinition processFlowTransitionDefinition, Map<ProcessFlowActivityDefinition, ActivityDefinitionWS> activityMap)
    {
        TransitionDefinitionWS transitionDefinitionWS = new TransitionDefinitionWS();
        transitionDefinitionWS.setId(processFlowTransitionDefinition.getTransitionId());
        transitionDefinitionWS.setTransitionType(processFlowTransitionDefinition.getTransitionType());
        transitionDefinitionWS.setLabel(processFlowTransitionDefinition.getLabel());
        transitionDefinitionWS.setCondition(processFlowTransitionDefinition.getCondition());

        // Endpoints are resolved from activityMap, so each transition points at the WS activity
        // objects built in this call rather than at fresh copies.
        ActivityDefinitionWS fromActivityDefinition = activityMap.get(processFlowTransitionDefinition.getFromActivity());
        transitionDefinitionWS.setFromActivity(fromActivityDefinition);

        // A to activity that is missing from the map becomes null on the WS transition.
        ActivityDefinitionWS toActivityDefinition = activityMap.get(processFlowTransitionDefinition.getToActivity());
        transitionDefinitionWS.setToActivity(toActivityDefinition);

        return transitionDefinitionWS;
    }
}
