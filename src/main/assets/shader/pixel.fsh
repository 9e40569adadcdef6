precision mediump float;
uniform sampler2D u_texture;
uniform float trans;
varying vec2 v_tex;

void main()
{
    vec4 color = texture2D(u_texture, v_tex);
    gl_FragColor = vec4(color.rgb, color.a * trans);
}
