/*
 * Lists the four drawing tools. Each constant takes a tool icon drawable and a string resource;
 * the constructor keeps the drawable, which is readable as toolRes.
 */
package app.draw.shape;

import app.resources.DrawableResources;
import app.resources.StringResources;

public enum ShapeType
{

    LINE       (DrawableResources.tool_freehand,  StringResources.login_title),

    ARROW      (DrawableResources.tool_arrow,     StringResources.login_title),

    ELLIPSE    (DrawableResources.tool_elipse,    StringResources.login_title),

    RECTANGLE  (DrawableResources.tool_rectangle, StringResources.login_title);


    public final int toolRes;


    ShapeType(int res, int hint)
    {
        toolRes = res;
    }
}
