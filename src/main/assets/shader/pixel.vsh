uniform mat4 combined;
attribute vec2 a_pos;
attribute vec2 a_tex;
varying vec2 v_tex;

void main()
{
    v_tex = a_tex;
    gl_Position = combined * vec4(a_pos, 0.0, 1.0);
}
