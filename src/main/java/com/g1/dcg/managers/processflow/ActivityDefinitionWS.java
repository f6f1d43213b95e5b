/*
 * JAXB-mapped, serializable form of one process flow activity, holding its id, name, type, label,
 * settings, split and join definitions, and input and output locations. The id is the XML ID of
 * the element, so other elements can point at an activity by reference. Split and join always
 * start non-null and their setters reject null. Inputs and outputs are kept as lists internally
 * but exposed as arrays whose elements may be concrete or reference locations.
 */
package com.g1.dcg.managers.processflow;

import com.pb.spectrum.platform.server.config.api.processflow.ActivityInterfaceLocation;
import com.pb.spectrum.platform.server.config.api.processflow.ConcreteActivityLocation;
import com.pb.spectrum.platform.server.config.api.processflow.JoinDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.RefActivityLocation;
import com.pb.spectrum.platform.server.config.api.processflow.SplitDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="activityDefinition")
@XmlType(name="ActivityDefinition")
public class ActivityDefinitionWS
    implements Serializable
{
    /**
     * Marked as the XML ID through getId, so it must be unique among the IDs in one marshalled
     * document.
     */
    private String id;
    private String activityName;
    private String activityType;
    /**
     * Starts as an empty definition so getSplit and getJoin never return null on a freshly built
     * object.
     */
    private SplitDefinition split = new SplitDefinition();
    private JoinDefinition join = new JoinDefinition();
    private String label;
    private String settings;
    /**
     * Held as mutable lists but read and written as arrays; each setter replaces the whole list.
     */
    private List<ActivityInterfaceLocation> inputs = new ArrayList<ActivityInterfaceLocation>();
    private List<ActivityInterfaceLocation> outputs = new ArrayList<ActivityInterfaceLocation>();

    @XmlID
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getActivityName()
    {
        return activityName;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public String getActivityType()
    {
        return activityType;
    }

    public void setActivityType(String activityType)
    {
        this.activityType = activityType;
    }

    public String getSettings()
    {
        return settings;
    }

    public void setSettings(String settings)
    {
        this.settings = settings;
    }

    public JoinDefinition getJoin()
    {
        return join;
    }

    public void setJoin(JoinDefinition join)
    {
        // Rejects null, so a source object whose join is null makes the converter throw
        // IllegalArgumentException instead of storing null.
        if (join == null)
        {
            throw new IllegalArgumentException("Cannot set join to null");
        }
        this.join = join;
    }

    public SplitDefinition getSplit()
    {
        return split;
    }

    public void setSplit(SplitDefinition split)
    {
        // Same null rejection as setJoin; keeps getSplit non-null for every consumer.
        if (split == null)
        {
            throw new IllegalArgumentException("Cannot set split to null");
        }
        this.split = split;
    }

    /**
     * Marshals the inputs under a wrapper element, with each item written as either a
     * ConcreteActivityLocation or a RefActivityLocation element according to its runtime type.
     */
    @XmlElementWrapper
    @XmlElementRefs(
    {
        @XmlElementRef(type=ConcreteActivityLocation.class),
        @XmlElementRef(type=RefActivityLocation.class)
    })
    public ActivityInterfaceLocation[] getInputs()
    {
        // Returns a new array on each call, so changing the returned array does not change this
        // object's inputs.
        return (inputs!=null)? inputs.toArray(new ActivityInterfaceLocation[inputs.size()]) : new ActivityInterfaceLocation[0];
    }

    public void setInputs(ActivityInterfaceLocation[] inputs)
    {
        // A new list is built on every call, so later changes to the caller's array do not reach
        // this object; a null array leaves the inputs empty instead of null.
        this.inputs = new ArrayList<ActivityInterfaceLocation>();
        if (inputs != null)
        {
            Collections.addAll(this.inputs, inputs);
        }
    }

    @XmlElementWrapper
    @XmlElementRefs(
    {
        @XmlElementRef(type=ConcreteActivityLocation.class),
        @XmlElementRef(type=RefActivityLocation.class)
    })
    public ActivityInterfaceLocation[] getOutputs()
    {
        // Same copying as getInputs: a fresh array on each call, and an empty array where the list
        // would be null.
        return (outputs!=null)? outputs.toArray(new ActivityInterfaceLocation[outputs.size()]) : new ActivityInterfaceLocation[0];
    }

    public void setOutputs(ActivityInterfaceLocation[] outputs)
    {
        // As in setInputs, a null array gives an empty list and the elements are copied out of the
        // caller's array.
        this.outputs = new ArrayList<ActivityInterfaceLocation>();
        if (outputs != null)
        {
            Collections.addAll(this.outputs, outputs);
        }
    }

}
