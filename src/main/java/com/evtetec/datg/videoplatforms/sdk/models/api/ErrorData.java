/*
 * Collects ErrorMessage entries under an errors XML element, each error inline, plus a required
 * count attribute. The count field is rewritten from the list whenever getCount is called, so
 * callers see the list size rather than the parsed value.
 */
package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "errors", strict = false)
public class ErrorData implements Serializable {
    private static final long serialVersionUID = 1L;
    @Attribute(name = "count") private int count;
    @ElementList(name="errorlist", required = false, inline=true) private List<ErrorMessage> errors = null;
    
    public ErrorData() {
        super();
    }

    /**
     * Copies the given list into a fresh ArrayList, so later additions to or removals from the
     * argument do not reach this object.
     */
    public ErrorData(List<ErrorMessage> errors) {
        this.errors = new ArrayList<ErrorMessage>();
        this.errors.addAll(errors);
    }

    public List<ErrorMessage> getErrors() {
        return errors;
    }

    public void addError(ErrorMessage error) {
        if(this.errors == null){
            errors = new ArrayList<ErrorMessage>();
        }
     
        errors.add(error);
    }
    
    /**
     * ArrayList.addAll throws NullPointerException for a null argument, so callers must pass a
     * list.
     */
    public void addErrors(List<ErrorMessage> error) {
        if(this.errors == null){
            errors = new ArrayList<ErrorMessage>();
        }
     
        errors.addAll(error);
    }

    public void setErrors(List<ErrorMessage> errors) {
        this.errors = errors;
    }

    /**
     * Returns 0 for a null list, otherwise the list size, e.g. 3 after three addError calls.
     */
    public int getCount() {
        this.count = 0;
        
        if(this.errors == null){
            this.count = 0;
        }else{
            this.count = this.errors.size();
        }

        return count;
    }
}
